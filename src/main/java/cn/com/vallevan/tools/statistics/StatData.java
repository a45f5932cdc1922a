package cn.com.vallevan.tools.statistics;

/**
 * Running statistics of one sensor's values; max and min stay null until the first value.
 */
public class StatData {
	protected String sensorName;
	protected Float total = 0.00f;
	protected int count = 0;
	protected Float max;
	protected Float min;
	protected Float avg;

	public StatData(String sensorName)
	{
		this.sensorName = sensorName;
	}
}

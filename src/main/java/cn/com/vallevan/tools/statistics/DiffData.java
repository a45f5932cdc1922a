package cn.com.vallevan.tools.statistics;

public class DiffData extends StatData{
	private Float  current     = 0.00f;
	private Float  diff_min;
	private Float  diff_max;
	private Float  diff_avg;
	public DiffData(String sensorName)
	{
		super(sensorName);
	}
	/**
	 * Adds the gap between start and the previously stored end value to the statistics,
	 * then stores end as the current value.
	 * @return the gap, or 0 when there is no positive previous value
	 */
	public Float addUp(Float start, Float end)
	{
		Float diff = 0.00f;
		if(current != null && current > 0.00f)
		{
			diff = start - current;
			total += diff;
			count++;
			if(max == null || diff > max)
				max = diff;
			if(min == null || diff < min)
				min = diff;
			avg = total/(count>0?count:1);
			
		}
		// Stored even when no gap was counted, so the next call measures from this end.
		current = end;		
		return diff;
	}
	public Float getCurrent() {
		return current;
	}
	public void setCurrent(Float current) {
		this.current = current;
	}
	public Float getDiff_min() {
		return diff_min;
	}
	public void setDiff_min(Float diffMin) {
		diff_min = diffMin;
	}
	public Float getDiff_max() {
		return diff_max;
	}
	public void setDiff_max(Float diffMax) {
		diff_max = diffMax;
	}
	public Float getDiff_avg() {
		return diff_avg;
	}
	public void setDiff_avg(Float diffAvg) {
		diff_avg = diffAvg;
	}
}

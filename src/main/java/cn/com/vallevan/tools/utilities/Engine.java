package cn.com.vallevan.tools.utilities;

/**
 * A named worker thread with a status: 1 running, 2 asked to stop, 3 stopped; run() sets 1 and 3.
 */
public class Engine extends Thread {
	protected int m_nStatus = 0;

	public Engine(String name)
	{
		super(name);
	}

	public boolean isRunning()
	{
		return m_nStatus == 1;
	}

	/**
	 * Asks run() to end and wakes it from a sleep.
	 */
	public void shutdown()
	{
		m_nStatus = 2;
		interrupt();
	}
}

package cn.com.vallevan.tools.utilities;

import java.io.File;
import java.io.FileWriter;
import java.util.Properties;

public class INIUtility {

	/**
	 * Writes one KEY=value line a property, replacing the file.
	 * @return true when written, false on failure
	 */
	public static boolean saveIniFile(File file, Properties props)
	{
		try
		{
			FileWriter writer = new FileWriter(file, false);
			for (String key : props.stringPropertyNames())
			{
				writer.write(key + "=" + props.getProperty(key) + "\n");
			}
			writer.close();
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
}

/*
 * Background task that fetches the values for key from its DataSource in execute and keeps them in
 * values to be read after the run.
 */
package unnamed;

public final class ValueLoader extends BackgroundTask {

	private String key;
	public double[] values;
	private DataSource source;
	
	public ValueLoader(DataSource source, String key)
	{
		this.source = source;
		this.key = key;
	}
		
	protected final void execute()
	{
		values = source.getValues(key);
	}
	
}

/*
 * A message popup whose right action, after closing normally, also sends the owning map view back.
 */
package unnamed;

final class ErrorAlert extends MessagePopup
{
	private MapView owner;
	
	
	ErrorAlert(MapView theOwner, String title, String message)
	{
		super(title, message);
		this.owner = theOwner;
	}
	
	
	public final void rightAction()
	{
		super.rightAction();
		this.owner.goBack();
	}
}

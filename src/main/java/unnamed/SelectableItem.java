/*
 * Wrapped text that can take focus but starts disabled.
 */
package unnamed;

public class SelectableItem extends WrappedText {

    public SelectableItem( String text ) {
        super( text );
        enabled = false;
        focusable = true;
    }

}

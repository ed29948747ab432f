/*
 * Container that adds a label built by FeedParser.createLabel as its first child when the label is
 * not null.
 */
package unnamed;

public class LabeledGroup extends ComponentContainer {
    public String label = null;

    public LabeledGroup(String label) {
        this.label = label;
        if (label != null) {
            this.add(FeedParser.createLabel(label));
        }
    }
}

/*
 * Holds a comment's text and its author, stored as a FeedParser.
 */
package unnamed;

public final class Comment {

	public FeedParser author = null;
	public String text = null;
}

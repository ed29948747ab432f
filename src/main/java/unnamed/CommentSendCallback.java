/*
 * Reports the outcome of posting a comment from CommentTextBox: both paths first clear the status
 * line on the owning EventDetailScreen, then show a confirmation alert or an error.
 */
package unnamed;

final class CommentSendCallback implements TaskCallback {

    private CommentTextBox sender;

    CommentSendCallback(CommentTextBox sender) {

        this.sender = sender;
    }

    public final void onSuccess() {

        sender.screen.showAlert("", "Comment correctly sent");
        sender.screen.showStatus(null);
    }
    
    public final void onFailure() {

        sender.screen.showStatus(null);
        sender.screen.showError("There was an error while saving comment");
    }
}

package unnamed;

final class CommentSendCallback implements TaskCallback {

    private CommentTextBox sender;

    CommentSendCallback(CommentTextBox sender) {

        this.sender = sender;
    }

    public final void onSuccess() {

        sender.screen.showAlert("", "Comment correctly sent");
        sender.screen.showProgress(null);
    }
    
    public final void onFailure() {

        sender.screen.showProgress(null);
        sender.screen.showMessage("There was an error while saving comment");
    }
}

/*
 * Builds a fixed information screen: one padded container in the body holds an image, a
 * description and subtitled version, website and support email texts. Each block is separated by
 * 4×4 spacers, and nothing changes after construction.
 */
package unnamed;

/** Gcal info screen */
public final class AboutScreen extends BaseScreen {

	public AboutScreen() {
		super("Gcal info");

		ComponentContainer container = new ComponentContainer();
		container.type = "pad";
        // The container is attached to the body first, and its children are then appended in the
        // order they are shown.
        addToBody(container);
		container.add(new Spacer(4, 4));

		ImageComponent image = new ImageComponent("cap_man1");
		container.add(image);		
		container.add(new Spacer(4, 4));

		WrappedText descriptionText = 
		new WrappedText("Gcal is a free Java ME Google Client developed by Sam Porter");
		container.add(descriptionText);
		container.add(new Spacer(4, 4));

		container.add(FeedParser.createSubtitle("Version:"));
		WrappedText versionText = new WrappedText("0.3.6");
		container.add(versionText);
		container.add(new Spacer(4, 4));

		container.add(FeedParser.createSubtitle("Website:"));
		WrappedText websiteText = new WrappedText("http://www.gcal-app.example");
		container.add(websiteText);
		container.add(new Spacer(4, 4));

		container.add(FeedParser.createSubtitle("Support email:"));
		WrappedText emailText = new WrappedText("info@gcal-app.example");
		container.add(emailText);
	}

}

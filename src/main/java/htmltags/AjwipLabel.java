package htmltags;

/**
 * A label of text, such as a status message.
 */
public class AjwipLabel extends AjwipTag {

	/**
	 * An empty label with no id.
	 */
	public AjwipLabel( ) {
		this( null, "" );
	}

	/**
	 * @param id id attribute, none if null
	 * @param text label text
	 */
	public AjwipLabel( String id, String text ) {
		super( "label", id, text );
	}

	/**
	 * @param text label text
	 */
	public void setLabelText( String text ) {
		this.text = text;
	}
}

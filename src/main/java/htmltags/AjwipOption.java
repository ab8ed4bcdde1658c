package htmltags;

/**
 * An option of a select list.
 */
public class AjwipOption extends AjwipTag {

	/**
	 * @param id id attribute, none if null
	 */
	public AjwipOption( String id ) {
		super( "option", id, "" );
	}

	/**
	 * @param text shown text
	 */
	public void setOptionText( String text ) {
		this.text = text;
	}

	/**
	 * @param value posted value
	 */
	public void setValue( String value ) {
		attrs = " value=\"" + value + "\"";
	}
}

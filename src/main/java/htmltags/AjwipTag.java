package htmltags;

/**
 * An HTML element with an optional id, its attributes and its content.
 */
public class AjwipTag {

	// Element name, such as 'td'.
	private String tag;
	// Id attribute, none if null.
	private String id;
	// Further attributes, each with its leading space.
	protected String attrs = "";
	// Content between the start and end tags.
	protected String text;

	/**
	 * @param tag element name
	 * @param id id attribute, none if null
	 * @param text content
	 */
	public AjwipTag( String tag, String id, String text ) {
		this.tag = tag;
		this.id = id;
		this.text = text;
	}

	/**
	 * @return the element as HTML
	 */
	public String toString( ) {
		String idAttr = ( id == null ) ? "" : " id=\"" + id + "\"";
		return( "<" + tag + idAttr + attrs + ">" + text + "</" + tag + ">" );
	}
}

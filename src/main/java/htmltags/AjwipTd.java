package htmltags;

/**
 * A table cell.
 */
public class AjwipTd extends AjwipTag {

	/**
	 * @param id id attribute, none if null
	 * @param text cell text
	 */
	public AjwipTd( String id, String text ) {
		super( "td", id, text );
	}
}

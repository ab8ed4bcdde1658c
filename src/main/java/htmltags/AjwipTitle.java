package htmltags;

/**
 * The page's title element.
 */
public class AjwipTitle extends AjwipTag {

	/**
	 * @param id id attribute, none if null
	 * @param text title
	 */
	public AjwipTitle( String id, String text ) {
		super( "title", id, text );
	}
}

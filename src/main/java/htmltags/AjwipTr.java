package htmltags;

/**
 * A table row of cells.
 */
public class AjwipTr extends AjwipTag {

	/**
	 * @param id id attribute, none if null
	 */
	public AjwipTr( String id ) {
		super( "tr", id, "" );
	}

	/**
	 * @param td cell to add at the end of the row
	 */
	public void addTd( AjwipTd td ) {
		text += td;
	}
}

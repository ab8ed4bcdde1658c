package formelem;

import htmltags.AjwipOption;
import htmltags.AjwipTag;

/**
 * A select list of a form.
 */
public class AjwipSelect extends AjwipTag {

	/**
	 * @param id id attribute, none if null
	 */
	public AjwipSelect( String id ) {
		super( "select", id, "" );
	}

	/**
	 * @param name name the value is posted under
	 */
	public void setName( String name ) {
		attrs = " name=\"" + name + "\"";
	}

	/**
	 * @param ao option to add at the end of the list
	 */
	public void addOption( AjwipOption ao ) {
		text += ao;
	}
}

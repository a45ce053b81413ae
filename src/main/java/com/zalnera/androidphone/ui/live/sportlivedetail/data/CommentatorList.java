/*
 * Adds a commentator list to the section fields of CompetitionData.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import java.util.List;

public class CommentatorList extends CompetitionData {

	public List<Commentator> commentators;

}

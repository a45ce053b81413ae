/*
 * Holds one hot search keyword and the text naming its source, both plain strings that are set and
 * read without any checks.
 */
package com.selterel.basedomain.entity.clean.search;

import java.io.Serializable;

public class SearchHotKeywords implements Serializable{

	private String sourceFrom;
	private String word;



	public void setSourceFrom(String sourceFrom) {
		this.sourceFrom = sourceFrom;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getSourceFrom() {
		return sourceFrom;
	}

	public String getWord() {
		return word;
	}
}

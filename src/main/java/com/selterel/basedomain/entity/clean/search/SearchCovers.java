/*
 * Holds two cover image strings, rectangle and square, each stored and returned as given and null
 * until its setter runs.
 */
package com.selterel.basedomain.entity.clean.search;

import java.io.Serializable;

public class SearchCovers implements Serializable{
	

	private String rectangle;
	private String square;

	public void setRectangle(String rectangle) {
		this.rectangle = rectangle;
	}

	public void setSquare(String square) {
		this.square = square;
	}

	public String getRectangle() {
		return rectangle;
	}

	public String getSquare() {
		return square;
	}


}

/*
 * Generic base for letter-indexed adapters; it keeps the rows in a mutable list that subclasses
 * fill.
 */
package com.mivaro.epa_plugin.utils.custom_view.letter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LetterBaseListAdapter<T> extends LetterBaseAdapter {

	protected final List<T> items = new ArrayList<T>();
	private final Map<Character, Integer> letterPositions = new HashMap<Character, Integer>();

}

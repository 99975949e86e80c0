/*
 * Holds a text and a link that are fixed at construction. Because it is Serializable, an item can
 * travel in an Intent extra or a Bundle.
 */
package com.melvovan.models;

import java.io.Serializable;

/**
 * A fixed offer of the Special tab: the text its row shows and the link it opens.
 */
public class SpecialItem implements Serializable {

	private String text;
	private String link;

	public SpecialItem(String text, String link) {
		this.text = text;
		this.link = link;
	}

	public String getText() {
		return text;
	}

	public String getLink() {
		return link;
	}
}

/*
 * A single news entry transferred as a plain TransferObject without diff methods. Its wire layout
 * grows with the registry size: the timestamp and url appear from 4, the feed id from 42, while
 * the title, hot flag and text are always present. readFields and writeFields test the same
 * conditions in the same order, so both ends must agree on the registry size. Getters expose the
 * title, url and timestamp.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.TransferObject;

import java.io.IOException;

public class NewsItem extends TransferObject implements CustomSerializable {
	public static final NewsItem DEFAULT = new NewsItem();

	private String title = "";

	private String text = "";

	private long timestamp;

	private String url = "";

	private boolean isHot;

	private int feedId;

	static {
		DEFAULT.freeze();
	}

	public final String getTitle() {
		return title;
	}

	public final void readFields(CustomInput custominput) throws IOException {
		// Fields are read in the order timestamp, feed id, title, hot flag, text, url; at registry
		// size 3, for example, only title, flag and text are read, so a new instance keeps
		// timestamp 0, feedId 0 and an empty url.
		final int version = custominput.registrySize();

		super.readFields(custominput);

		if (version >= 4) {
			timestamp = custominput.readLong();
		}
		if (version >= 42) {
			feedId = custominput.readInt();
		}
		title = custominput.readString();
		isHot = custominput.readBoolean();
		text = custominput.readString();

		if (version >= 4) {
			url = custominput.readString();
		}
	}

	public final void writeFields(final CustomOutput custominput) throws IOException {
		final int version = custominput.registrySize();

		// The conditions below mirror readFields exactly, so a reader at the same registry size
		// consumes exactly what is written here.
		super.writeFields(custominput);

		if (version >= 4) {
			custominput.writeLong(timestamp);
		}
		if (version >= 42) {
			custominput.writeInt(feedId);
		}
		custominput.writeString(title);
		custominput.writeBoolean(isHot);
		custominput.writeString(text);

		if (version >= 4) {
			custominput.writeString(url);
		}
	}

	public final String getUrl() {
		return url;
	}

	/**
	 * Accepts any NewsItem, subclasses included, and dereferences the string fields without null
	 * checks, so they are expected to be non-null.
	 */
	public boolean equals(final Object o) {
		if (this == o) return true;

		if (!(o instanceof NewsItem)) return false;

		final NewsItem that = (NewsItem)o;

		if (isHot != that.isHot) return false;
		if (feedId != that.feedId) return false;
		if (!title.equals(that.title)) return false;
		if (!(timestamp == that.timestamp)) return false;
		if (!url.equals(that.url)) return false;
		if (!text.equals(that.text)) return false;

		return true;
	}

	public int hashCode() {
		int result;
		result = feedId;
		result = 29 * result + (isHot ? 1 : 0);
		// Folds the 64-bit timestamp into an int by XORing its high and low halves, as
		// Long.hashCode does.
		result = 29 * result + (int) (timestamp ^ (timestamp >>> 32));
		result = 29 * result + url.hashCode();
		result = 29 * result + text.hashCode();
		result = 29 * result + title.hashCode();
		return result;
	}

	/**
	 * Parent state is carried over through copyFlagTo; the six fields are then copied by value or
	 * as shared references.
	 */
	protected final Object copy() {
		NewsItem obj = new NewsItem();
		super.copyFlagTo(obj);
		obj.title = title;
		obj.text = text;
		obj.timestamp = timestamp;
		obj.url = url;
		obj.isHot = isHot;
		obj.feedId = feedId;
		return obj;
	}

	public final long getTimestamp() {
		return timestamp;
	}

	public String toString() {
		return title + "{" + "text=" + text + ", url=" + url
			+ ", timestamp=" + timestamp + ", isHot=" + isHot
			+ ", feedId=" + feedId + "}\n";
	}
}

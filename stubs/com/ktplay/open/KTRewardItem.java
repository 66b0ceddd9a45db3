// Stand-in for KTPlay's reward item: an item type id and its count.
package com.ktplay.open;

public class KTRewardItem {
	private final String typeId;
	private final long value;

	public KTRewardItem(String typeId, long value) {
		this.typeId = typeId;
		this.value = value;
	}

	public String getTypeId() {
		return typeId;
	}

	public long getValue() {
		return value;
	}

	@Override
	public String toString() {
		return typeId + "x" + value;
	}
}

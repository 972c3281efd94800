// Stand-in for PictureSelector's entity.EventEntity (image picker library, not served): the event object
// posted through RxBus; "what" is the event code the subscribers switch on.
package com.luck.picture.lib.entity;

public class EventEntity {
	public int what;

	public EventEntity(int what) {
		this.what = what;
	}
}

/*
 * Anchor removal message that reuses the common removal layout of header plus id.
 */
package com.lorrezo.rtle.message;

import java.nio.ByteBuffer;

public class NET_MESSAGE_C2S_ANCHOR_REMOVE extends
		NET_MESSAGE_C2S_COMMON_REMOVE {

	public NET_MESSAGE_C2S_ANCHOR_REMOVE(ByteBuffer bb) {
		super(bb);
	}

}

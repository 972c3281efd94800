/* Stand-in for the face SDK's listener (com.syrirex.face.AEFaceInterface): onFinish 0 is a passed capture, -4 a failed liveness check. */
package com.syrirex.face;

public interface AEFaceInterface {
	void onStart(int value, String data);

	void onPrompt(int value, String data);

	void onProcess(int value, String data);

	void onFinish(int value, String data);
}

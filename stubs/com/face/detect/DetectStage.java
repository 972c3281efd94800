/* Stand-in for the face-detect SDK's stage (com.face.detect.DetectStage): environment check before capture, or recognition. */
package com.face.detect;

public enum DetectStage {
	ENVI, RECOG
}

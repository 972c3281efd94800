/*
 * Records microphone audio into an MPEG-4/AAC file through one MediaRecorder kept for the object's
 * lifetime. The calls must run in order: StartRecord with a path, for example one from
 * GenerateAudioFilePath, then StopRecord, and ReleaseRecord last. Preparation opens a
 * FileOutputStream on the same path, which stop or release closes.
 */
package com.solvanor.android.utils;

import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AndroidAudioRecorder {
	
	private MediaRecorder m_audioRecorder = null;
	private FileOutputStream m_fileOutput = null;
	private String m_audioFilePath = "";

	public AndroidAudioRecorder() {
		m_audioRecorder = new MediaRecorder();
	}

	/**
	 * Builds the path under an "LLW" folder on external storage when it is mounted, otherwise
	 * under the data directory. The file is named from the current date and time. Time fields are
	 * not zero-padded: hour 9, minute 7, second 5 give a name ending in "-9-7-5.m4a".
	 */
	public static String GenerateAudioFilePath() {
		String audioFilePath = "";
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			Log.d("Audio Recorder:", "external storage!");
			audioFilePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/LLW";
		} else {
			Log.d("Audio Recorder:", "no external storage");
			audioFilePath = Environment.getDataDirectory().getAbsolutePath()
					+ "/LLW";
		}
		File file = new File(audioFilePath);
		// The folder and any missing parents are created only when the path does not already
		// exist.
		if (!file.exists()) {
			if (!file.isDirectory()) {
				file.mkdirs();
			}
		}

		// One Date feeds both the date and the time parts, so both describe the same instant.
		Date date = new Date();
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.US);
		String audioFileName = sDateFormat.format(date);

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		audioFileName += "-";
		audioFileName += String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
		audioFileName += "-";
		audioFileName += String.valueOf(calendar.get(Calendar.MINUTE));
		audioFileName += "-";
		audioFileName += String.valueOf(calendar.get(Calendar.SECOND));
		audioFileName += ".m4a";

		Log.d("Audio Recorder:", audioFilePath + "/" + audioFileName);

		return audioFilePath + "/" + audioFileName;
	}

	private boolean PrepareRecord() {
		boolean prepared = false;

		// A stream left by an earlier prepare is closed first. If that close throws, preparation
		// stops and returns false.
		if (null != m_fileOutput) {
			try {
				m_fileOutput.close();
			} catch (IOException e) {
				e.printStackTrace();
				return prepared;
			}
			m_fileOutput = null;
		}

		Log.d("Audio Recorder:", m_audioFilePath);
		try {
			// Opening the stream creates or truncates the file. A missing folder fails here and
			// returns false.
			m_fileOutput = new FileOutputStream(m_audioFilePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return prepared;
		}

		Log.d("Audio Recorder:", "start settings");
		// set settings

		m_audioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		m_audioRecorder.setAudioSamplingRate(8000);
		m_audioRecorder.setAudioChannels(2);
		m_audioRecorder.setAudioEncodingBitRate(12800);
		m_audioRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		m_audioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		m_audioRecorder.setOutputFile(m_audioFilePath);
		Log.d("Audio Recorder:", "end setting");
	
		try {
			m_audioRecorder.prepare();
			prepared = true;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			
		} catch (IOException e) {
			e.printStackTrace();
			
		}
		return prepared;
	}

	public String GetAudioFilePath()
	{
		return m_audioFilePath;
	}
	
	public boolean StartRecord(String filePath) {
		boolean started = false;
		m_audioFilePath = filePath;
				
		if (!PrepareRecord()) {
			Log.d("Audio Recorder:", "prepare failed!");
			// A failed prepare resets the recorder to idle so that a later StartRecord can
			// configure it again.
			m_audioRecorder.reset();
		} else {
			m_audioRecorder.start();
			started = true;
		}
		return started;
	}

	public void StopRecord() {

		closeFileOutput();
		// stop is valid only after a successful StartRecord. The reset that follows returns the
		// recorder to idle so StartRecord can be called again.
		m_audioRecorder.stop();
		m_audioRecorder.reset();
	}

	public void ReleaseRecord() {
		
		closeFileOutput();
		// A released MediaRecorder cannot be used again, so no method of this object may be called
		// afterwards.
		m_audioRecorder.release();
	}

	private void closeFileOutput() {
		if (null != m_fileOutput) {
			try {
				m_fileOutput.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			m_fileOutput = null;
		}
	}
}

package com.quararex.tools.socket;

import com.quararex.tools.utils.LogUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * @Description: socket文件上传的连接。
 * 每条指令为：short指令号 + int参数 + int数据长度 + 数据；服务端的返回为：short指令号 + int长度 + JSON文本，
 * 交给SocketCallback.onGetInfo处理。连接后先发送登录指令1001。
 * 每次收发都刷新SocketTimerThread记录的时间，超时由它重连或关闭
 */
public class SimpleSocket {

	private static final String TAG = SimpleSocket.class.getSimpleName();
	/** 文件数据指令，参数为本段在文件中的起始位置 */
	private static final short COMMAND_FILE_DATA = 5003;

	private final String host;
	private final int port;
	private final byte[] loginData;

	private Socket socket;
	private DataOutputStream out;
	private int bufferSize = 1024;
	private SocketCallback listener;
	private SocketTimerThread timer;

	public SimpleSocket(String host, int port, byte[] loginData) {
		this.host = host;
		this.port = port;
		this.loginData = loginData;
	}

	/** 连接并登录，同时启动超时检测 */
	public synchronized void start() throws IOException {
		final Socket s = new Socket();
		s.connect(new InetSocketAddress(host, port), 10 * 1000);
		socket = s;
		out = new DataOutputStream(s.getOutputStream());
		new Thread(new Runnable() {
			@Override
			public void run() {
				read(s);
			}
		}, TAG).start();
		if (timer == null) {
			timer = new SocketTimerThread(this);
			timer.start();
		}
		sendInfo((short) 1001, 0, loginData);
	}

	/** 读取服务端的返回，直到连接断开 */
	private void read(Socket s) {
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			while (true) {
				short command = in.readShort();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				touch();
				SocketCallback l = listener;
				if (l != null) {
					l.onGetInfo(new SocketResult(command, new String(data, "UTF-8")));
				}
			}
		} catch (Exception e) {
			LogUtils.e(TAG, "连接结束：" + e.getMessage());
		}
	}

	private void touch() {
		if (timer != null) {
			timer.setCurrentTime();
		}
	}

	public void setSocketListener(SocketCallback listener) {
		this.listener = listener;
	}

	public void setBufferSize(int bufferSize) {
		if (bufferSize > 0) {
			this.bufferSize = bufferSize;
		}
	}

	public synchronized void sendInfo(short command, int param, byte[] data) throws IOException {
		if (out == null) {
			throw new IOException("socket closed");
		}
		out.writeShort(command);
		out.writeInt(param);
		out.writeInt(data == null ? 0 : data.length);
		if (data != null) {
			out.write(data);
		}
		out.flush();
		touch();
	}

	/**
	 * 从file.getIndex()处开始分段发送文件，每段数据为：1字节类型 + 1字节上传类型 + 文件内容
	 */
	public void sendFile(FileEntity file, int uploadType) throws IOException {
		RandomAccessFile raf = new RandomAccessFile(new File(file.getPath()), "r");
		try {
			long position = file.getIndex();
			byte[] buf = new byte[bufferSize];
			raf.seek(position);
			int n;
			while ((n = raf.read(buf)) > 0) {
				byte[] data = new byte[n + 2];
				data[0] = (byte) file.getType();
				data[1] = (byte) uploadType;
				System.arraycopy(buf, 0, data, 2, n);
				sendInfo(COMMAND_FILE_DATA, (int) position, data);
				position += n;
				file.setIndex((int) position);
			}
		} finally {
			raf.close();
		}
	}

	/** 断开并重新连接登录，超时检测继续 */
	public synchronized void closeAndStart() {
		closeConnection();
		try {
			start();
		} catch (IOException e) {
			LogUtils.e(TAG, "重新连接失败：" + e.getMessage());
		}
	}

	/** 断开连接并停止超时检测 */
	public synchronized void close() {
		closeConnection();
		if (timer != null) {
			timer.setStop(true);
			timer = null;
		}
	}

	private void closeConnection() {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			// 忽略
		}
		socket = null;
		out = null;
	}

	/** 上传中的文件 */
	public static class FileEntity {
		private String path;
		private String uuid;
		private int type;
		private int index;

		public FileEntity(String path, String uuid, int type, int index) {
			this.path = path;
			this.uuid = uuid;
			this.type = type;
			this.index = index;
		}

		public String getPath() {
			return path;
		}

		public String getUuid() {
			return uuid;
		}

		public int getType() {
			return type;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}
	}

	/** 服务端的一条返回 */
	public static class SocketResult {
		private int command;
		private String result;

		public SocketResult(int command, String result) {
			this.command = command;
			this.result = result;
		}

		public int getCommand() {
			return command;
		}

		public String getResult() {
			return result;
		}
	}
}

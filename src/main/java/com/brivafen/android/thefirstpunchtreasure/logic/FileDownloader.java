/*
 * Downloads one URL to a local file on its own thread, resuming from the file's current length. It
 * reports progress and the outcome to a Handler as Message.obj values, all under one what code.
 * startDownload keeps at most one downloader per task ID in a static map guarded by the class
 * lock. run removes its entry on every exit, so a later call with the same ID starts fresh and
 * resumes from the bytes already on disk. Setting paused ends the copy loop without sending a
 * message.
 */
package com.brivafen.android.thefirstpunchtreasure.logic;

import android.os.Handler;
import android.os.Message;

import com.brivafen.android.thefirstpunchtreasure.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;

public final class FileDownloader extends Thread {
    /**
     * 是否暂停标志
     */
    private volatile boolean paused;
    /**
     * 任务ID
     */
    private long taskId;
    /**
     * 下载地址
     */
    private String url;
    /**
     * 本地保存路径
     */
    private String filePath;
    /**
     * 消息处理器
     */
    private Handler handler;
    /**
     * 消息类型
     */
    private int messageWhat;
    /**
     * 下载任务信息
     */
    private static Map downloadTasks = new HashMap();

    /**
     * 构造方法
     *
     * @param taskId     任务ID
     * @param url        下载地址
     * @param filePath   本地保存路径
     * @param handler    消息处理器
     * @param messageWhat 消息类型
     */
    private FileDownloader(final long taskId, final String url, final String filePath, final Handler handler, final int messageWhat) {
        this.taskId     = taskId;
        this.url        = url;
        this.filePath   = filePath;
        this.handler    = handler;
        this.messageWhat = messageWhat;
    }

    /**
     * description：获取下载任务信息
     *
     * @param taskId 任务ID
     * @return FileDownloader 下载任务信息
     */
    public static synchronized FileDownloader getTask(long taskId) {
        // Returns null when no downloader is registered under this ID.
        return (FileDownloader) downloadTasks.get(taskId);
    }

    /**
     * description：开始下载
     *
     * @param taskId   任务ID
     * @param url      下载地址
     * @param filePath 本地保存路径
     * @param handler  消息处理器
     * @param messageWhat 消息类型
     * @return boolean 如果启动了新的下载任务，返回true，否则返回false
     */
    public static synchronized boolean startDownload(final long taskId, final String url, final String filePath, final Handler handler, final int messageWhat) {
        // A duplicate ID never starts a second thread; the existing downloader is kept, its
        // handler is replaced only while it is paused, and false is returned.
        if (!downloadTasks.containsKey(taskId)) {
            FileDownloader fileDownloader = new FileDownloader(taskId, url, filePath, handler, messageWhat);

            downloadTasks.put(taskId, fileDownloader);
            fileDownloader.start();

            return true;
        } else {
            FileDownloader fileDownloader = (FileDownloader) downloadTasks.get(taskId);

            if (fileDownloader.isPaused()) {
                fileDownloader.setHandler(handler);
            }
        }

        return false;
    }

    /**
     * description：设置消息处理器
     *
     * @param handler 消息处理器
     */
    public void setHandler(final Handler handler) {
        this.handler = handler;
    }

    /**
     * description：设置是否暂停标志
     *
     * @param paused 是否暂停标志
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * description：获取暂停标志
     *
     * @return boolean 是否暂停标志
     */
    public boolean isPaused() {
        return paused;
    }

    /**
     * description：下载文件，已有部分从断点处继续下载
     * （-100：下载完成；-98：文件不完整；-99：下载失败；其他：下载进度百分比）
     *
     * @see java.lang.Thread#run()
     */
    @Override
    public void run() {
        File file = new File(filePath);
        long length = 0;

        // 判断文件是否存在
        if (file.exists()) {
            // The length of an existing file is the resume offset; for example, 4096 bytes on disk
            // means the request starts at byte 4096.
            length = file.length();
        }

        RandomAccessFile raf = null;
        InputStream is = null;

        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet get = new HttpGet(url);
            // The remote length comes from a separate FileUtil call; a result of 0 is treated as
            // unknown, which skips the already-complete and incomplete-file checks.
            long contentLength = FileUtil.getRemoteFileLength(url);

            // 文件已下载完成
            if (contentLength != 0L && contentLength == length) {
                Message message = handler.obtainMessage();

                message.what = messageWhat;
                message.obj  = -100;

                handler.sendMessage(message);
                return;
            }

            // Example: 4096 local bytes and a 10000-byte remote file give the header
            // "bytes=4096-10000".
            get.addHeader(new BasicHeader("Range", "bytes=" + length + "-" + contentLength));
            HttpResponse response = httpClient.execute(get);
            int status = response.getStatusLine().getStatusCode();

            // 206 continues after the local part; 200 sends the whole file, so it is written from the start
            if (status != 200 && status != 206) {
                throw new IOException("status " + status);
            } else if (status == 200) {
                length = 0;
            }

            HttpEntity entity = response.getEntity();

            is = entity.getContent();

            if (is == null) {
                throw new RuntimeException("stream is null");
            }

            raf = new RandomAccessFile(file, "rw");
            // Seeking to length places new data after the existing part; after a 200 response,
            // length is 0 and writing starts at the beginning of the file.
            raf.seek(length);

            byte[] buf = new byte[1024];
            long currentLength = 0;

            // The loop ends on pause (no message, file kept for a later resume), at end of stream,
            // or through an exception.
            while (!paused) {
                int len = is.read(buf);

                if (len > 0) {
                    raf.write(buf, 0, len);

                    if (handler != null) {
                        Message message = this.handler.obtainMessage();

                        currentLength += len;
                        message.what = messageWhat;
                        // The percentage counts local bytes plus bytes received in this run; for
                        // example (4096 + 904) / 10000 * 100 gives 50.
                        message.obj = (int) (((currentLength + length) / (double) contentLength) * 100);

                        handler.sendMessage(message);
                    }
                } else {
                    // 文件不完整
                    if (contentLength != 0L && contentLength != file.length()) {
                        Message message = handler.obtainMessage();

                        message.what = messageWhat;
                        message.obj = -98;

                        handler.sendMessage(message);
                        return;
                    }

                    Message message = this.handler.obtainMessage();

                    message.what = messageWhat;
                    message.obj  = -100;

                    handler.sendMessage(message);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Any exception, including a status other than 200 or 206 or a null stream, ends with
            // -99.
            Message message = this.handler.obtainMessage();

            message.what = messageWhat;
            message.obj  = -99;

            handler.sendMessage(message);
        } finally {
            // Removal runs on every exit, including a pause and the early already-complete return,
            // so the same ID can be started again.
            synchronized (FileDownloader.class) {
                downloadTasks.remove(taskId);
            }

            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

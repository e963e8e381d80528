/*
 * Sends a multipart entity as one HTTP POST and reports the outcome to an upload listener. The
 * constructor hands the listener to the entity for progress and also keeps it for the end of the
 * upload. Each run builds a new client and request, then calls onUploadFinished or onUploadExit
 * with the server's status or -1.
 */
package com.syrovio.lanhuo.net.httpClient;

import java.net.HttpURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpUpload implements Runnable {
	
	//远程服务器接口名
	private String request;
    
    //上传文件及请求参数
    private CustomMultiPartEntity multipartEntity;
    
    //上传进度监听器
    private UploadProgressListener uploadProgressListener;
    
    
    //上传进度监听器
    public interface UploadProgressListener {
        /**
         * @param persent 上传进度
         */
        void onProgressChanged(int persent);

        /**
         * 上传结束
         */
        void onUploadFinished(byte[] bytes );
        
        void onUploadExit(int errorNo );
      
    }
  
    public HttpUpload(String request,
                      CustomMultiPartEntity multipartEntity,
                      UploadProgressListener uploadProgressListener) {
        this.request = request;
        this.multipartEntity = multipartEntity;
        // The entity keeps this listener for progress; setUploadProgressListener later replaces
        // only the field below, so progress and completion can go to different listeners.
        multipartEntity.setListener(uploadProgressListener);
        this.uploadProgressListener = uploadProgressListener;
    }

    /**
     * An exception thrown before the request is sent, such as HttpPost rejecting a malformed URL,
     * is printed here and reaches no listener.
     */
    public void run() {
    		try{
    			startUpload();
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    }
    
    public void stopUpload() {
       
    }

    
    /**
     * Status 200 reads the whole body into bytes for onUploadFinished; any other status, e.g. 404,
     * becomes onUploadExit(404); an exception while sending or reading gives onUploadExit(-1).
     */
    private void startUpload(){

    	HttpPost httpPost = new HttpPost(request);
        HttpClient httpClient = new DefaultHttpClient();

        httpPost.setEntity(multipartEntity);
        // Stores the entity's total content length in the entity itself before the request writes
        // it.
        multipartEntity.setFileLength(multipartEntity.getContentLength());
        
        try {
            //execute the POST request
            HttpResponse httpResponse = httpClient.execute(httpPost);
        	int retCode = httpResponse.getStatusLine().getStatusCode();
            if (retCode == HttpURLConnection.HTTP_OK) {
                byte[] bytes = EntityUtils.toByteArray(httpResponse.getEntity());
                uploadProgressListener.onUploadFinished(bytes);
                
            }else{
            	uploadProgressListener.onUploadExit(retCode);
            }
        } catch (Exception e) {
        	 uploadProgressListener.onUploadExit(-1);
            e.printStackTrace();        
        }
    }
    
    public void setUploadProgressListener(UploadProgressListener uploadProgressListener){
    	this.uploadProgressListener = uploadProgressListener;
    }

}

package com.yj.yanjiu.util;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.yj.yanjiu.entity.OssEntity;

import java.io.File;

/**
 * Image upload to OSS with the temporary (STS) credentials from app/oss/authority/get. Files go to
 * the folder "yanjiu/" of the bucket that the credentials name; getImagePath gives the address of
 * such a file.
 */
public class OssUtils {
    private static final String DIR = "yanjiu/";
    private static String endpoint;
    private static String bucketName;

    /**
     * Builds a client for the endpoint and bucket in entity and remembers both for putImageFile and
     * getImagePath. Path-style addresses (endpoint/bucket/key) are used.
     */
    public static OSSClient initOss(Context context, OssEntity entity) {
        endpoint = entity.getEndpoint();
        bucketName = entity.getBucketName();
        OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(
                entity.getAccessKeyId(), entity.getAccessKeySecret(), entity.getSecurityToken());
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setPathStyleAccessEnable(true);
        return new OSSClient(context.getApplicationContext(), endpoint, provider, configuration);
    }

    /**
     * Starts the upload and returns at once; the result is only logged.
     */
    public static void putImageFile(File file, OSSClient client) {
        PutObjectRequest request = new PutObjectRequest(bucketName, DIR + file.getName(), file.getPath());
        client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("OssUtils", "uploaded " + request.getObjectKey());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Log.e("OssUtils", "upload failed " + request.getObjectKey(),
                        clientException != null ? clientException : serviceException);
            }
        });
    }

    public static String getImagePath(String fileName) {
        return endpoint + "/" + bucketName + "/" + DIR + fileName;
    }
}

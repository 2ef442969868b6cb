/*
 * Holds a set of storage credentials: a key id, a key secret and a security token, plus an
 * expiration, an endpoint and a bucket name. All are read-only Strings. The expiration is neither
 * parsed nor checked here, so callers must compare it themselves before reusing the credentials.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;

public class OssEntity implements Serializable {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;
    private String endpoint;
    private String bucketName;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }
}

/*
 * Declares a service interface that has no request methods.
 */
package com.lanvovan.shijie.network.api;

public interface WeChatService {

}

/*
 * Sends WeChat messages to a send endpoint and gets access tokens, keeping the token in a J2Cache
 * region. sendMessage turns the Wechat model into a map and then into a JSON body. It adds
 * access_token to the URL as a query string and throws BaseException when the reply's errcode is
 * not 0. With no token passed, sendMessage calls getToken with blank arguments, so the URL, corpid
 * and corpsecret come from application properties. Each call opens and closes its own HTTP client.
 */
package com.lc.ibps.common.wechat.utils;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.MapUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.utils.J2CacheUtil;
import com.lc.ibps.common.wechat.model.Wechat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.oschina.j2cache.CacheChannel;
import net.oschina.j2cache.CacheObject;

import org.apache.http.Consts;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 微信发送消息工具类
 * 
 *
 */
public class WechatUtil
{
	private static final Logger logger = LoggerFactory.getLogger(WechatUtil.class);
	
	/**
	 * 发送微信消息
	 * @param wechat
	 * @param sendMessageUrl
	 * @param token
	 */
	public static void sendMessage(Wechat wechat, String sendMessageUrl, String token){
		// A null message returns quietly, so nothing is sent and no error is raised.
		if(wechat == null){
			return ;
		}
		/**
		 * 发送消息的地址
		 */
		sendMessageUrl = StringUtil.isBlank(sendMessageUrl)?AppUtil.getProperty("wechat.sendMessage"):sendMessageUrl;
		
		// The map is built before the content check, so it is the model's full field set that is
		// posted as JSON.
		Map<String,Object> jsonObject=JacksonUtil.toMap(wechat);
		
		/**
		 * 请求发送
		 */
		CloseableHttpClient httpclient = null;
		CloseableHttpResponse httpresponse = null;
		try {
			//验证微信消息文本内容，如果为空抛出异常
			if(StringUtil.isEmpty(wechat.getText().getContent())) throw new BaseException(StateEnum.ILLEGAL_WECHAT_TEXT_CONTENT_NULL.getCode(), StateEnum.ILLEGAL_WECHAT_TEXT_CONTENT_NULL.getText());

			httpclient = HttpClients.createDefault();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Passing empty strings makes getToken take every setting from properties, and a
			// cached token is used first when one exists.
			params.add(new BasicNameValuePair("access_token", StringUtil.isBlank(token)?getToken("", "", ""):token));//如果未传入token，则对token进行获取
			// The single pair is URL-encoded and appended, giving for example
			// sendUrl?access_token=abc.
			HttpPost httpPost = new HttpPost(StringUtil.build(sendMessageUrl, "?", EntityUtils.toString(new UrlEncodedFormEntity(params, Consts.UTF_8))));
			StringEntity stringentity = new StringEntity(JacksonUtil.toJsonString(jsonObject),
					ContentType.create("text/json", "UTF-8"));
			httpPost.setEntity(stringentity);
			httpresponse = httpclient.execute(httpPost);
			Map<String,Object> result = JacksonUtil.toMap(EntityUtils.toString(httpresponse.getEntity()));
			// A reply with any errcode other than 0 becomes a BaseException carrying the service's
			// own code and errmsg.
			if(!result.get("errcode").equals(0)) throw new BaseException((Integer) result.get("errcode"), (String) result.get("errmsg"));
		} catch (IOException e) {
			logger.error("send wechat message failed:",e);
			// Only I/O failures are wrapped here, while a BaseException from the content check or
			// the errcode check passes straight to the caller.
			throw new UncheckedIOException(e);
		}finally{
			// Errors while closing are swallowed so they cannot hide the result or an earlier
			// exception.
			try {
				if(null != httpclient) httpclient.close();
				if(null != httpresponse) httpresponse.close();
			} catch (IOException e) {
				
			}
		}
	}
	
	/**
	 * 获取token
	 * @param getTokenUrl
	 * @param corpid
	 * @param corpsecret
	 * @return
	 */
	public static String getToken(String getTokenUrl, String corpid, String corpsecret){
		CacheChannel cache=J2CacheUtil.getChannel();
		// The key is fixed, so every caller shares one cached token in region ibps.context
		// whatever corpid they pass.
		String cacheKey = StringUtil.build("current.user", ":", "wechat_access_token");
		CacheObject cacheObject = cache.get("ibps.context", cacheKey);
		String cacheAccessToken = (String) cacheObject.getValue();
		// A cached non-blank token is returned without using any of the arguments.
		if(StringUtil.isNotBlank(cacheAccessToken)){
			return cacheAccessToken;
		}
		/**
		 * 获取token的地址
		 */
		getTokenUrl = StringUtil.isBlank(getTokenUrl)?AppUtil.getProperty("wechat.getToken"):getTokenUrl;
		
		corpid = StringUtil.isBlank(corpid)?AppUtil.getProperty("wechat.corpid"):corpid;
		
		corpsecret = StringUtil.isBlank(corpsecret)?AppUtil.getProperty("wechat.corpsecret"):corpsecret;
		
		CloseableHttpClient httpclient = null;
		CloseableHttpResponse httpresponse = null;
		try {
			httpclient = HttpClients.createDefault();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("corpid", corpid));
			params.add(new BasicNameValuePair("corpsecret", corpsecret));
			// corpid and corpsecret travel as URL-encoded query parameters of a GET request.
			HttpGet httpget = new HttpGet(StringUtil.build(getTokenUrl, "?", EntityUtils.toString(new UrlEncodedFormEntity(params, Consts.UTF_8))));
			httpresponse = httpclient.execute(httpget);
			Map<String,Object> json = JacksonUtil.toMap(EntityUtils.toString(httpresponse.getEntity()));
			String access_token = (String) MapUtil.get(json, "access_token");
			// No expiry is given here, and the value is stored even when the reply held no
			// access_token.
			cache.set("ibps.context",cacheKey,access_token);
			return access_token;
		} catch (Exception e) {
			// Any failure, including a bad reply body, is only logged, and the method goes on to
			// return an empty string.
			logger.error("get wechat access_token failed:",e);
		}finally{
			try {
				if(null != httpclient) httpclient.close();
				if(null != httpresponse) httpresponse.close();
			} catch (IOException e) {
				
			}
		}
		// An empty string means no token, and sendMessage would then send an empty access_token.
		return "";
	}
}

/*
 * Sends messages to DingTalk over HTTP and obtains the access token the sends need. sendMessage
 * builds a JSON body from a DingTalk model, puts access_token in the URL query, posts the body and
 * turns a non-zero errcode into a BaseException. When no token is passed, sendMessage calls
 * getToken. getToken first reads a token from the J2Cache region "ibps.context" and fetches one
 * with appkey/appsecret only when none is cached. Blank URLs, keys and secrets fall back to
 * dingtalk.* application properties.
 */
package com.lc.ibps.common.dingtalk.utils;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.MapUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.utils.J2CacheUtil;
import com.lc.ibps.common.dingtalk.model.DingTalk;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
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
 * 钉钉相关工具类
 */
public class DingTalkUtil {
	private final static Logger logger = LoggerFactory.getLogger(DingTalkUtil.class);

	/**
	 * <pre>
	 * 构造请求json数据样例：
	 *  {
	 *      "agent_id": "agentId",
	 *      "userid_list":"userId1,userId2",
	 *      "dept_id_list":"deptId1,deptId2",
	 *      "to_all_user": "false",
	 *      "msg": {
	 *          "msgtype": "text",
	 *          "text": {
	 *              "content": "测试文本消息"
	 *          }
	 *      }
	 *  }
	 * </pre>
	 * 
	 * @param dingTalk     消息内容
	 * @param token        钉钉现有的access_token
	 * @param sendMessageUrl 发送消息接口地址
	 */
	public static void sendMessage(DingTalk dingTalk, String sendMessageUrl, String token) {
		// A null message is ignored without error.
		if (dingTalk == null) {
			return;
		}
		
		sendMessageUrl = StringUtil.isBlank(sendMessageUrl) ? AppUtil.getProperty("dingtalk.send-message-url") : sendMessageUrl;
		
		// Keys follow the JSON sample above. The msg object is nested as-is and serialised by
		// Jackson.
		Map<String, Object> jsonObject = new HashMap<String, Object>();
		jsonObject.put("agent_id", dingTalk.getAgentId());
		jsonObject.put("userid_list", dingTalk.getUserId());
		jsonObject.put("dept_id_list", dingTalk.getDeptIdList());
		jsonObject.put("to_all_user", dingTalk.getToAllUser());
		jsonObject.put("msg", dingTalk.getMsg());

		CloseableHttpClient httpclient = null;
		CloseableHttpResponse httpresponse = null;
		try {
			// Only the text content is checked, so every message type needs a non-empty text
			// content here. BaseException is not an IOException, so it passes the catch below
			// unchanged.
			if(StringUtil.isEmpty(dingTalk.getMsg().getText().getContent())){
				throw new BaseException(StateEnum.ILLEGAL_DINGTALK_TEXT_CONTENT_NULL.getCode(), StateEnum.ILLEGAL_DINGTALK_TEXT_CONTENT_NULL.getText());
			}
			
			httpclient = HttpClients.createDefault();
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// getToken("", "", "") makes the token lookup use configured values. getToken returns
			// "" on failure, and the post then carries that empty token.
			params.add(new BasicNameValuePair("access_token", StringUtil.isBlank(token) ? getToken("", "", "") : token));
			// UrlEncodedFormEntity renders the pair as an encoded query string, e.g. token "a+b"
			// becomes access_token=a%2Bb.
			HttpPost httpPost = new HttpPost(sendMessageUrl + "?" + EntityUtils.toString(new UrlEncodedFormEntity(params, Consts.UTF_8)));
			
			StringEntity stringEntity = new StringEntity(JacksonUtil.toJsonString(jsonObject),ContentType.create("text/json", "UTF-8"));
			httpPost.setEntity(stringEntity);
			httpresponse = httpclient.execute(httpPost);
			Map<String, Object> result = JacksonUtil.toMap(EntityUtils.toString(httpresponse.getEntity()));
			// errcode is compared with Integer 0. Any other value is rethrown with the server's
			// errmsg.
			if (!result.get("errcode").equals(0)) {
				throw new BaseException((Integer) result.get("errcode"), (String) result.get("errmsg"));
			}
		} catch (IOException e) {
			// Network and parsing failures are logged at debug level and rethrown unchecked, so
			// callers need no throws clause.
			logger.debug("send dingTalk message failed:", e);
			throw new UncheckedIOException(e);
		} finally {
			// Close failures are swallowed so they cannot replace the outcome of the send.
			try {
				if (httpclient != null) {
					httpclient.close();
				}
				if (httpresponse != null) {
					httpresponse.close();
				}
			} catch (IOException e) {}
		}
	}

	/**
	 * 获取access_token
	 */
	public static String getToken(String getTokenUrl, String appkey, String appsecret) {
		CacheChannel cache = J2CacheUtil.getChannel();
		// A single fixed key means every caller in the application shares one cached token.
		String cacheKey = "current.user:dingtalk_access_token";
		CacheObject cacheObject = cache.get("ibps.context", cacheKey);
		
		String cacheAccessToken = (String) cacheObject.getValue();
		// A non-blank cached value skips every remote call. No expiry is checked here, so
		// freshness depends on the cache region's own settings.
		if(StringUtil.isNotBlank(cacheAccessToken)) {
			return cacheAccessToken;
		}else {
			getTokenUrl = StringUtil.isBlank(getTokenUrl) ? AppUtil.getProperty("dingtalk.get-token-url") : getTokenUrl;
			appkey = StringUtil.isBlank(appkey) ? AppUtil.getProperty("dingtalk.app-key") : appkey;
			appsecret = StringUtil.isBlank(appsecret) ? AppUtil.getProperty("dingtalk.app-secret") : appsecret;
			
			CloseableHttpClient httpclient = null;
			CloseableHttpResponse httpresponse = null;
			try {
				httpclient = HttpClients.createDefault();

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("appkey", appkey));
				params.add(new BasicNameValuePair("appsecret", appsecret));
				HttpGet httpget = new HttpGet(getTokenUrl + "?" + EntityUtils.toString(new UrlEncodedFormEntity(params, Consts.UTF_8)));

				httpresponse = httpclient.execute(httpget);
				Map<String, Object> json = JacksonUtil.toMap(EntityUtils.toString(httpresponse.getEntity()));
				String access_token = (String) MapUtil.get(json, "access_token");
				// The fetched token is written back before returning, so later calls reuse it.
				cache.set("ibps.context", cacheKey, access_token);
				return access_token;
			} catch (Exception e) {
				// Any failure, such as a missing property or an unparseable response, is logged
				// and turned into "". sendMessage then sends with that value.
				logger.error("get dingtalk access_token failed:", e);
				return "";
			} finally {
				try {
					if (httpclient != null) {
						httpclient.close();
					}
					if (httpresponse != null) {
						httpresponse.close();
					}
				} catch (IOException e) {
				}
			}
		}
	}
}

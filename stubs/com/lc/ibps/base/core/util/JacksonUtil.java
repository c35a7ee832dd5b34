// Stand-in for the IBPS platform class: JSON through Jackson.
package com.lc.ibps.base.core.util;

import java.util.Map;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JacksonUtil {
	private static final ObjectMapper MAPPER = new ObjectMapper();
	private static final TypeReference<Map<String, Object>> MAP = new TypeReference<Map<String, Object>>() {};

	public static String toJsonString(Object o) throws JsonProcessingException {
		return MAPPER.writeValueAsString(o);
	}

	public static Map<String, Object> toMap(String json) throws JsonProcessingException {
		return MAPPER.readValue(json, MAP);
	}

	public static Map<String, Object> toMap(Object bean) {
		return MAPPER.convertValue(bean, MAP);
	}
}

// Stand-in for the IBPS platform class: an error whose message is not translated.
package com.lc.ibps.base.core.exception;

public class NotRequiredI18nException extends BaseException {
	private static final long serialVersionUID = 1L;

	public NotRequiredI18nException(int code, String message) {
		super(code, message);
	}
}

/*
 * Describes an outgoing request by its endpoint, parameter map, optional return URL and HTTP
 * method. The two android Uri fields are transient, so the custom writeObject and readObject
 * methods carry them as strings after the default fields. The URL getters build java.net.URL
 * objects on demand from those Uris.
 */
package com.amazon.pwain.sdk;

import android.net.Uri;

import com.amazon.payments.hosted.mobile.Validator;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * Represents a request that will be signed.
 */
public class PwainRequest implements Serializable {
	enum Operation {
		SIGN, VALIDATE,
	}

	/**
	 * Request method
	 */
	public static enum HttpMethod {
		POST, GET,
	}

	/**
	 * These are transient because Uri is written by hand in writeObject and rebuilt in readObject.
	 */
	private transient Uri endpoint;
	private transient Uri returnUrl;
	private Map<String, String> parameters;
	private HttpMethod method;

	/**
	 * The return URL is the only argument not passed to Validator, so it can be null here. If it
	 * is, getReturnUrlAsUrl throws NullPointerException when it calls toString.
	 */
	public PwainRequest(final Uri endpoint, final Map<String, String> params, final Uri returnUrl, final HttpMethod method) {
		Validator.validate(endpoint, "Endpoint");
		Validator.validate(method, "RequestMethod");
		Validator.validate(params, "Parameters");
		this.endpoint = endpoint;
		this.method = method;
		this.parameters = params;
		this.returnUrl = returnUrl;
	}

	public Map<String, String> getParameters() {
		return parameters;
	}

	public HttpMethod getMethod() {
		return method;
	}

	/**
	 * The URL is built fresh on every call. MalformedURLException is thrown when the Uri text has
	 * no scheme or an unknown one, for example "payments/sign".
	 */
	public URL getEndpointUrl() throws MalformedURLException {
		return new URL(endpoint.toString());
	}

	public Uri getReturnUrl() {
		return returnUrl;
	}

	public URL getReturnUrlAsUrl() throws MalformedURLException {
		return new URL(returnUrl.toString());
	}

	private void writeObject(final ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		// A missing Uri is written as a null object rather than skipped, so readObject always
		// reads exactly two objects. The endpoint-then-returnUrl order must match readObject.
		out.writeObject(endpoint == null ? null : endpoint.toString());
		out.writeObject(returnUrl == null ? null : returnUrl.toString());
	}

	private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		final String endpointString = (String) in.readObject();
		final String returnUrlString = (String) in.readObject();
		// A null string restores a null Uri, which mirrors how writeObject stored it.
		endpoint = endpointString == null ? null : Uri.parse(endpointString);
		returnUrl = returnUrlString == null ? null : Uri.parse(returnUrlString);
	}

}

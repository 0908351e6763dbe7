package de.bellelor.typo3.util;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RTE {

	/**
	 * Wraps content in paragraphs, one per line break: "a\nb" becomes "<p>a</p><p>b</p>". CRLF is
	 * replaced first so that no "\r" is left behind. A host, or a link, that is not a valid URI
	 * leaves links unchanged.
	 */
	public static String prepareRTE(String content, String host) {
		content = "<p>" + content.replaceAll("\\r\\n", "</p><p>")
				.replaceAll("\\n", "</p><p>") + "</p>";
		try {
			if (host != null) {
				content = replaceLinks(host, content);
			}
		} catch (URISyntaxException | IllegalArgumentException e) {
			// Safe to ignore...
		}
		return content;
	}

	public static String prepareRTE(String content) {
		return prepareRTE(content, null);
	}


	/**
	 * Resolves relative href, src, action and background values against base. Values that already
	 * carry a scheme are copied unchanged.
	 */
	public static String replaceLinks(String base, String content) throws URISyntaxException {
		URI uri = new URI(base);
		Pattern pattern = Pattern.compile("(href|src|action|background)=\"[^\"]*\"", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(content);
		// A lower-case scheme followed by "://", found anywhere in the value, marks an absolute
		// URL.
		Pattern urlPattern = Pattern.compile("[a-z]+://.+");
		int endPrevious = 0;
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			int elementStart = matcher.start();
			int elementEnd = matcher.end();
			// The value runs from just after the first quote to just before the closing quote.
			int urlStart = content.indexOf('"', elementStart) + 1;
			int urlEnd = elementEnd - 1;
			String url = content.substring(urlStart, urlEnd);
			if (!urlPattern.matcher(url).find()) {
				URI uriNew = uri.resolve(url);
				sb.append(content.substring(endPrevious, urlStart));
				sb.append(uriNew.toString());
				// Moves only past rewritten values; skipped matches stay in the next slice that is
				// copied.
				endPrevious = urlEnd;
			}
		}
		sb.append(content.substring(endPrevious));
		return sb.toString();
	}

}

package com.vivo.mobilead.parser;

/**
 * Base of the ad SDK's response parsers.
 */
public abstract class BaseParser {
}

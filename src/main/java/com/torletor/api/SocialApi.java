package com.torletor.api;

/**
 * One social platform's agent (login, share, invite), as com.torletor.sdk.SocialManager keeps them.
 */
public interface SocialApi {
}

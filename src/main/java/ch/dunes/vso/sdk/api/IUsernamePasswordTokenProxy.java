package ch.dunes.vso.sdk.api;

/**
 * Represents a SSO username / password token proxy
 */
public interface IUsernamePasswordTokenProxy extends IUserTokenProxy<IUsernamePasswordToken> {}

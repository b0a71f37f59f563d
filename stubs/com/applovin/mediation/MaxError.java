// A stand-in for the AppLovin MAX error: a code and a message.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}

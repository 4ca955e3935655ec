/*
 * Lock authorization that adds a password in two forms, stored and unencrypted, and a password
 * generation type to the BleLockAuthUnLock fields; all three are plain fields with unchecked
 * getters and setters.
 */
package com.zenlavex.homemate.bo.lock;

public class AutonomouslyLockAuthUnLock extends BleLockAuthUnLock {
    public String password;
    public String unencryptedPassword;
    public int pwdGenerateType;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUnencryptedPassword() {
        return unencryptedPassword;
    }

    public void setUnencryptedPassword(String unencryptedPassword) {
        this.unencryptedPassword = unencryptedPassword;
    }

    public int getPwdGenerateType() {
        return pwdGenerateType;
    }

    public void setPwdGenerateType(int pwdGenerateType) {
        this.pwdGenerateType = pwdGenerateType;
    }
}

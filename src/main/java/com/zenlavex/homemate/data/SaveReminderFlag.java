/*
 * Declares no members, so other code can use only its type name.
 */
package com.zenlavex.homemate.data;

public class SaveReminderFlag {
}

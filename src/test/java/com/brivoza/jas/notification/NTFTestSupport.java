/*
 * Gives each notification test its own database and a session on it for a chosen user, always in
 * JPD920 with role *ALL and the role list CLERK.
 */
package com.brivoza.jas.notification;

import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.services.bootstrap.JDBBootstrapSessionInfo;
import com.brivoza.jas.UserSession;

/**
 * Sessions over in-memory databases made from schema.sql, one database per name.
 */
final class NTFTestSupport {

	private NTFTestSupport() {
	}

	static JDBDatabaseAccess database(String name) {
		// H2's DB_CLOSE_DELAY=-1 keeps a named database alive after its last connection closes, so
		// reusing a name shares that database's rows.
		return new JDBDatabaseAccess("jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schema.sql'");
	}

	static UserSession session(JDBDatabaseAccess database, String user) throws Exception {
		return new UserSession(new JDBBootstrapSessionInfo(user, "JPD920"), "*ALL", new String[] {"CLERK"},
				"testhost", database);
	}
}

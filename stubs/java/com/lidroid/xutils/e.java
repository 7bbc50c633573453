// Stand-in for xUtils' DbUpgradeListener: told when c opens a database of an older version.
package com.lidroid.xutils;

public interface e {

	void onUpgrade(c db, int oldVersion, int newVersion);
}

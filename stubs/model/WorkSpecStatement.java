// Stand-in for androidx.work internals that ActionInvoker names.
package model;

import db.SharedStatement;

public class WorkSpecStatement extends SharedStatement {
}

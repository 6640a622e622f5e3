package nl.teltenix.child.model

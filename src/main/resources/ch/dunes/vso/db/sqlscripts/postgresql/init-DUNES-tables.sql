INSERT INTO VMO_ConfigItem (id, itemValue) VALUES ('item_db_version', '1.115');
INSERT INTO VMO_ConfigItem (id, itemValue) VALUES ('item_default_tenant_id', '${defaultTenantId}');

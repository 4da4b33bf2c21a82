UPDATE VMO_ConfigItem SET itemValue = '1.115' WHERE id = 'item_db_version';
